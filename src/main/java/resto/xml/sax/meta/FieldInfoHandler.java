/*
 * Builds a FieldInfo from a field element. The name and the two flags are read from text through
 * the inherited getString and getBoolean, and the type is parsed by a nested TypeInfoHandler.
 * result() copies whatever was captured at that point.
 */
package resto.xml.sax.meta;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.meta.FieldInfo;
import resto.server.model.meta.TypeInfo;
import resto.xml.sax.EmptyHandler;
import resto.xml.sax.Handler;

public class FieldInfoHandler extends Handler<FieldInfo> {

    private String name;
    private TypeInfo type;
    /**
     * Both flags stay false when their element is missing.
     */
    private boolean hasDefaultValue;
    private boolean nullable;

    public FieldInfoHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String simpleClassName, String externalId) throws SAXException {
        switch (qName) {
            case "type":
                return new TypeInfoHandler(qName);
            // column and attributeOverrides get an EmptyHandler and have no case in
            // handleEndElement, so nothing from them reaches the FieldInfo.
            case "column":
                return new EmptyHandler(qName);
            case "attributeOverrides":
                return new EmptyHandler(qName);
            default:
                return super.createChildHandler(qName, simpleClassName, externalId);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        switch (qName) {
            case "name":
                name = getString();
                break;
            case "type":
                // This is the value built by the TypeInfoHandler created for the type child.
                type = (TypeInfo) childValue;
                break;
            case "hasDefaultValue":
                hasDefaultValue = getBoolean();
                break;
            case "nullable":
                nullable = getBoolean();
                break;
        }
    }

    @Override
    public FieldInfo result() {
        FieldInfo result = new FieldInfo();
        result.setName(name);
        result.setType(type);
        result.setHasDefaultValue(hasDefaultValue);
        result.setNullable(nullable);
        return result;
    }
}
