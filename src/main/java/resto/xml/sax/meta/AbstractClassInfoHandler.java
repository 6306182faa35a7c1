/*
 * Collects the common parts of a class description from SAX events (name, package, fields and
 * inherited class names) and assembles them into a ClassInfo subtype in result(). Each child
 * element gets its own handler in createChildHandler, and its finished value comes back through
 * handleEndElement. result() must run after that, since it only copies what has been captured so
 * far.
 */
package resto.xml.sax.meta;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.meta.ClassInfo;
import resto.server.model.meta.FieldInfo;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.StringHandler;

public abstract class AbstractClassInfoHandler<T extends ClassInfo> extends Handler<T> {

    private String name;
    private String packageName;
    private Map<String, FieldInfo> fields;
    private Set<String> inheritedClasses;

    public AbstractClassInfoHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String simpleClassName, String externalId) throws SAXException {
        // Fields go into a map keyed by field name, so of two fields with the same name only the
        // later one is kept; inherited class names go into a HashSet, so repeated names collapse.
        switch (qName) {
            case "fields":
                return new CollectionToMapHandler<>(qName,
                        (qNameParam, simpleClassNameParam, externalIdParam) -> new FieldInfoHandler(qNameParam),
                        FieldInfo::getName);
            case "inheritedClasses":
                return new CollectionHandler<>(qName, new HashSet<>(),
                        StringHandler::new);
            default:
                return super.createChildHandler(qName, simpleClassName, externalId);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // Tags with no case here are ignored, and any property whose element never appeared stays
        // null in the result.
        switch (qName) {
            case "name":
                name = getString();
                break;
            case "packageName":
                packageName = getString();
                break;
            case "fields":
                fields = (Map<String, FieldInfo>) childValue;
                break;
            case "inheritedClasses":
                inheritedClasses = (Set<String>) childValue;
                break;
        }
    }

    @Override
    public T result() {
        // The subclass builds the instance first, so its own properties are set before the shared
        // ones are copied on.
        T result = createClassInfo();
        result.setName(name);
        result.setPackageName(packageName);
        result.setFields(fields);
        result.setInheritedClasses(inheritedClasses);
        return result;
    }

    public abstract T createClassInfo();
}
