/*
 * Parses a type reference into a TypeInfo holding the type's name and its type arguments.
 * Arguments are read recursively: each argument item is handled by a new TypeInfoHandler. A nested
 * type such as a map from string to a list of integers therefore becomes a tree of TypeInfo nodes.
 */
package resto.xml.sax.meta;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.meta.TypeInfo;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;

public class TypeInfoHandler extends Handler<TypeInfo> {

    private String name;
    private List<TypeInfo> arguments;

    public TypeInfoHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String simpleClassName, String externalId) throws SAXException {
        if (qName.equals("arguments")) {
            return new CollectionHandler<>(qName, (qNameParam, simpleClassNameParam, externalIdParam) ->
                    new TypeInfoHandler(qNameParam));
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
            case "arguments":
                // Remains null, not an empty list, for a type written without an arguments
                // element.
                arguments = (List<TypeInfo>) childValue;
                break;
        }
    }

    @Override
    public TypeInfo result() {
        TypeInfo result = new TypeInfo();
        result.setName(name);
        result.setArguments(arguments);
        return result;
    }
}
