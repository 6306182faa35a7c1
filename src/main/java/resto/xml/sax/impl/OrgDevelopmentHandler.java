/*
 * Builds an OrgDevelopment from its XML element; this class reads no child values of its own and
 * only supplies the id-based constructor through createCorporatedEntity.
 */
package resto.xml.sax.impl;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.xml.sax.SAXException;

import resto.server.model.entity.OrgDevelopment;

public class OrgDevelopmentHandler extends CorporatedEntityHandler<OrgDevelopment>
{
    public OrgDevelopmentHandler(@NotNull String tag, @NotNull String eid) throws SAXException
    {
        super(tag, eid);
    }
    
    @Override
    protected OrgDevelopment createCorporatedEntity(UUID id)
    {
        return new OrgDevelopment(id);
    }
}
