package resto.transport.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.xml.sax.SAXException;

import resto.transport.model.Font;

public class FontConverterTest {

    @Test
    public void readsFontAttributes() throws Exception {
        Font font = FontConverter.deserialize("<font family=\"Tahoma\" size=\"10.5\" bold=\"true\" italic=\"false\"/>");
        assertEquals("Tahoma", font.getFamily());
        assertEquals(10.5f, font.getSize(), 0f);
        assertEquals(true, font.isBold());
        assertEquals(false, font.isItalic());
    }

    @Test
    public void refusesBadXml() throws Exception {
        String[] bad = {
                "<font family=\"Tahoma\" size=\"10\"",
                "<color family=\"Tahoma\" size=\"10\"/>",
                "<font family=\"Tahoma\" size=\"big\"/>",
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
