/*
 * Stand-in for the RMS restaurant server: its data. Part of stubs.rms.RmsStub (see there).
 * Reads the data file (default stubs/data/rms/rms-data.xml): settings, server properties, images and the RMS entities,
 * kept as the <i cls="…" eid="…">…<revision>…</revision>…</i> fragments that the plug-in's resto.xml.sax handlers read.
 */
package stubs.rms;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class RmsData {

    final Document doc;
    /** rmsVersion, timeZoneInMinutes, crmId, hwId, installationId, installationPath, serverInstanceId */
    final Map<String, String> settings = new HashMap<>();
    final Map<String, String> properties = new LinkedHashMap<>();
    final Map<String, String> images = new HashMap<>();
    /** entities by eid, in file order */
    final Map<String, Element> entities = new LinkedHashMap<>();
    /** entity text as it stands in the file, by eid: a reload compares against it */
    final Map<String, String> fileTexts = new HashMap<>();

    private RmsData(Document doc) {
        this.doc = doc;
    }

    static RmsData load(File file) throws Exception {
        RmsData data = new RmsData(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
        Element root = data.doc.getDocumentElement();
        for (Element e : children(child(root, "settings"), null)) {
            data.settings.put(e.getTagName(), e.getTextContent().trim());
        }
        for (Element e : children(child(root, "properties"), "p")) {
            data.properties.put(e.getAttribute("name"), e.getTextContent().trim());
        }
        for (Element e : children(child(root, "images"), "image")) {
            data.images.put(e.getAttribute("id"), e.getTextContent().replaceAll("\\s", ""));
        }
        for (Element e : children(child(root, "entities"), "i")) {
            data.entities.put(eid(e), e);
            data.fileTexts.put(eid(e), xml(e));
        }
        return data;
    }

    static Element parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    /** highest revision of all entities */
    int revision() {
        return entities.values().stream().mapToInt(RmsData::revision).max().orElse(0);
    }

    List<Element> byClass(String cls) {
        List<Element> result = new ArrayList<>();
        for (Element e : entities.values()) {
            if (cls.equals(cls(e))) {
                result.add(e);
            }
        }
        return result;
    }

    static String cls(Element e) {
        return e.getAttribute("cls");
    }

    static String eid(Element e) {
        return e.getAttribute("eid");
    }

    static int revision(Element e) {
        String revision = text(e, "revision");
        return revision == null || revision.isEmpty() ? 0 : Integer.parseInt(revision);
    }

    static void setRevision(Element e, int revision) {
        Element r = child(e, "revision");
        if (r == null) {
            r = (Element) e.appendChild(e.getOwnerDocument().createElement("revision"));
        }
        r.setTextContent(String.valueOf(revision));
    }

    static boolean deleted(Element e) {
        return "true".equals(text(e, "deleted"));
    }

    /** customValue of a LocalizableValue child, or the child's own text */
    static String name(Element e) {
        Element name = child(e, "name");
        Element custom = name == null ? null : child(name, "customValue");
        return custom != null ? custom.getTextContent().trim() : name == null ? null : name.getTextContent().trim();
    }

    /** first direct child of that name */
    static Element child(Element e, String name) {
        List<Element> list = children(e, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /** text of a direct child; null when absent or written as null="1" */
    static String text(Element e, String name) {
        Element c = child(e, name);
        return c == null || c.hasAttribute("null") ? null : c.getTextContent().trim();
    }

    /** direct children of that name (any name if null) */
    static List<Element> children(Element e, String name) {
        List<Element> result = new ArrayList<>();
        if (e != null) {
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && (name == null || name.equals(((Element) n).getTagName()))) {
                    result.add((Element) n);
                }
            }
        }
        return result;
    }

    /** texts of the <i> items of a list child */
    static List<String> items(Element e, String name) {
        List<String> result = new ArrayList<>();
        for (Element i : children(child(e, name), "i")) {
            result.add(i.getTextContent().trim());
        }
        return result;
    }

    static String xml(Node node) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
