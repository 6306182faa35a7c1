/*
 * Reads the root element, tagged r, of a class model: its name and a map of class descriptions
 * keyed by class name. result() combines the two into a ClassModel.
 */
package resto.xml.sax.meta;

import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.meta.ClassInfo;
import resto.server.model.meta.ClassModel;
import resto.xml.sax.Handler;

public class ClassModelHandler extends Handler<ClassModel> {

    private String name;
    private Map<String, ClassInfo> classes;

    public ClassModelHandler() throws SAXException {
        super("r");
    }

    @Override
    protected Handler createChildHandler(String qName, String simpleClassName, String externalId) throws SAXException {
        if (qName.equals("classes")) {
            // An i item is parsed as an enum when the simpleClassName passed for it equals
            // resto.model.EnumInfo, and as an ordinary class otherwise; items sharing a name
            // overwrite earlier ones in the map.
            return new CollectionToMapHandler<String, ClassInfo>(qName,
                    (qNameParam, simpleClassNameParam, externalIdParam) ->
                            "resto.model.EnumInfo".equals(simpleClassNameParam) ?
                                    new EnumInfoHandler(qNameParam) : new ClassInfoHandler(qNameParam),
                    ClassInfo::getName);
        } else {
            return super.createChildHandler(qName, simpleClassName, externalId);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        switch (qName) {
            case "name":
                name = getString();
                break;
            case "classes":
                // Stays null if no classes element was seen.
                classes = (Map<String, ClassInfo>) childValue;
                break;
        }
    }

    @Override
    public ClassModel result() {
        ClassModel result = new ClassModel();
        result.setName(name);
        result.setClasses(classes);
        return result;
    }
}
