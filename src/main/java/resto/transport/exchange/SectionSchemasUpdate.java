/*
 * Carries a list of section schemas as an UPDATE_SECTION_SCHEMAS message. Revision, timestamp and
 * crmId go to the superclass, and the list reference is kept as passed.
 */
package resto.transport.exchange;

import java.util.List;

import resto.transport.model.SectionSchema;

public class SectionSchemasUpdate extends CrmIdRmsMessage {
    private List<SectionSchema> sectionSchemas;

    public SectionSchemasUpdate(List<SectionSchema> sectionSchemas, int revision, long timestamp, String crmId) {
        super(RmsMessageType.UPDATE_SECTION_SCHEMAS, revision, timestamp, crmId);

        this.sectionSchemas = sectionSchemas;
    }

    @Override
    public String toString() {
        // Shows only the size and the revision, so three schemas at revision 7 print
        // {SectionSchema[3], revision=7}; size() requires a non-null list.
        return String.format("{SectionSchema[%d], revision=%d}", sectionSchemas.size(), getRevision());
    }

    public List<SectionSchema> getSectionSchemas() {
        return sectionSchemas;
    }
}
