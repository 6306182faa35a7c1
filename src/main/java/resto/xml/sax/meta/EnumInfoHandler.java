/*
 * Extends the class-description handler with an enum's value names, read from a values element
 * into a HashSet so that duplicate names collapse.
 */
package resto.xml.sax.meta;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.SAXException;

import resto.server.model.meta.EnumInfo;
import resto.xml.sax.CollectionHandler;
import resto.xml.sax.Handler;
import resto.xml.sax.StringHandler;

public class EnumInfoHandler extends AbstractClassInfoHandler<EnumInfo> {

    private Set<String> values;

    public EnumInfoHandler(@NotNull String tag) throws SAXException {
        super(tag);
    }

    @Override
    protected Handler createChildHandler(String qName, String simpleClassName, String externalId) throws SAXException {
        if (qName.equals("values")) {
            return new CollectionHandler<>(qName, new HashSet<>(),
                    StringHandler::new);
        } else {
            return super.createChildHandler(qName, simpleClassName, externalId);
        }
    }

    @Override
    protected void handleEndElement(String qName, @Nullable Object childValue) {
        // The superclass handles name, package, fields and inherited classes; values matches none
        // of its cases, so calling it first is harmless.
        super.handleEndElement(qName, childValue);
        if (qName.equals("values")) {
            values = (Set<String>) childValue;
        }
    }

    @Override
    public EnumInfo createClassInfo() {
        EnumInfo result = new EnumInfo();
        // Runs from result() after parsing, so values is already filled by then, or null if the
        // element was absent.
        result.setValues(values);
        return result;
    }
}
