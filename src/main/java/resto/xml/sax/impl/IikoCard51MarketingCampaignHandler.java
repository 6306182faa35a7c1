/*
 * Builds one IikoCard51MarketingCampaign from its child elements: an id read as a UUID, a name and
 * a program name read as strings, and two boolean flags. Each value is stored as its end tag
 * arrives. result() creates the campaign from id and name and then sets the other three values.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.entity.IikoCard51MarketingCampaign;
import resto.xml.sax.Handler;

public class IikoCard51MarketingCampaignHandler extends Handler<IikoCard51MarketingCampaign> {

    private UUID id;
    private String name;
    private String programName;
    private boolean isApplicable;
    private boolean isCertificate;

    /**
     * cls and eid are ignored; this three-argument shape lets IikoCard51MarketingCampaignsHandler
     * pass the constructor to CollectionHandler as a factory.
     */
    IikoCard51MarketingCampaignHandler(@NotNull String tag, @Nullable String cls, @Nullable String eid) throws SAXException {
        super(tag);
    }

    @Override
    protected void handleEndElement(String tag, @Nullable Object childValue) {
        super.handleEndElement(tag, childValue);
        switch (tag) {
            case "id":
                id = getUuid();
                break;
            case "name":
                name = getString();
                break;
            case "programName":
                programName = getString();
                break;
            case "isApplicable":
                isApplicable = getBoolean();
                break;
            case "isCertificate":
                isCertificate = getBoolean();
                break;
        }
    }

    @Override
    public IikoCard51MarketingCampaign result() {
        // Flags that never appeared default to false, and a missing id or name is passed as null.
        IikoCard51MarketingCampaign result = new IikoCard51MarketingCampaign(id, name);
        result.setProgramName(programName);
        result.setApplicable(isApplicable);
        result.setCertificate(isCertificate);
        return result;
    }
}
