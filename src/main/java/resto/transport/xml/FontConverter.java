/*
 * Parses a font description from a small XML string into a Font. It refuses document type
 * declarations, a wrong root element or an empty family, and reports every failure, including
 * parser setup and a bad size, as SAXException.
 */
package resto.transport.xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import resto.transport.model.Font;

/**
 * Чтение шрифта надписи из XML вида {@code <font family="Arial" size="12" bold="true" italic="false"/>};
 * family и size обязательны, bold и italic по умолчанию false.
 */
public class FontConverter {

    @NotNull
    public static Font deserialize(@NotNull String xml) throws SAXException, IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any DOCTYPE makes parsing fail, so no entity declarations from the input are ever
            // processed.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            root = factory.newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)))
                    .getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        // getAttribute returns an empty string for a missing attribute, so an absent family is
        // caught here; a missing size reaches parseFloat as "" and is refused below, while a
        // missing bold or italic parses to false.
        if (!"font".equals(root.getTagName()) || root.getAttribute("family").isEmpty()) {
            throw new SAXException(String.format("Invalid font %s.", xml));
        }
        try {
            return new Font(root.getAttribute("family"),
                    Float.parseFloat(root.getAttribute("size")),
                    Boolean.parseBoolean(root.getAttribute("bold")),
                    Boolean.parseBoolean(root.getAttribute("italic")));
        } catch (NumberFormatException e) {
            throw new SAXException(String.format("Invalid font size in %s.", xml), e);
        }
    }
}
