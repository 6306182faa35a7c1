/*
 * Feeds FontConverter.deserialize four bad font XML strings: an unclosed tag, a wrong root
 * element, a non-numeric size and a DOCTYPE declaration. It fails unless each one throws
 * SAXException.
 */
package resto.transport.xml;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.xml.sax.SAXException;

public class FontConverterTest {

    @Test
    public void refusesBadXml() throws Exception {
        String[] bad = {
                "<font family=\"Tahoma\" size=\"10\"",
                "<color family=\"Tahoma\" size=\"10\"/>",
                "<font family=\"Tahoma\" size=\"big\"/>",
                "<!DOCTYPE font><font family=\"Tahoma\" size=\"10\"/>",
        };
        for (String xml : bad) {
            try {
                FontConverter.deserialize(xml);
                fail("accepted " + xml);
            } catch (SAXException expected) {
                // ok
            }
        }
    }
}
