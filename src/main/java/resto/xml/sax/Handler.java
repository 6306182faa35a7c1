/*
 * Base class for a tree of SAX handlers, each decoding one element into a value. When
 * createChildHandler returns a handler for an opening tag, the parent forwards every later event
 * to that child. Once the child's own closing tag brings its level to zero, the parent takes the
 * child's result() and passes it to handleEndElement. Each handler buffers text that the typed
 * getters read during handleEndElement.
 */
package resto.xml.sax;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderAdapter;

import resto.util.LocalDateTimeAdapter;

public abstract class Handler<T> extends XMLReaderAdapter {

    @NotNull
    private String tag;

    /**
     * Starts at 1 because a child is created on its opening tag, which it never receives itself;
     * its own closing tag brings the level to 0.
     */
    private int tagLevel = 1;

    @Nullable
    private String tagWithNullValue;

    @Nullable
    private Handler childHandler;

    private StringBuilder buffer = new StringBuilder();


    protected Handler(@NotNull String tag) throws SAXException {
        this.tag = tag;
    }


    @NotNull
    public String getTag() {
        return tag;
    }


    private boolean isComplete() {
        return tagLevel == 0;
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        if (childHandler != null) {
            childHandler.startElement(uri, localName, qName, atts);
        } else {
            String nullable = atts.getValue("null");
            if (nullable != null) {
                tagWithNullValue = qName;
            } else {
                String cls = atts.getValue("cls");
                String eid = atts.getValue("eid");

                Handler handler = createChildHandler(qName, cls, eid);
                if (handler != null) {
                    childHandler = handler;
                } else if (qName.equals(tag)) {
                    // A root handler also receives its own opening tag, so its level goes to 2 and
                    // never reaches 0; only handlers created as children complete.
                    tagLevel++;
                }
            }

            // Because the buffer is reset on every opening tag, getString returns the text since
            // the most recent opening tag at this level.
            buffer = new StringBuilder();
        }
    }


    protected Handler createChildHandler(String qName, String cls, String eid) throws SAXException {
        return null;
    }


    @Override
    public void endElement(String uri, String localName, String qName) {
        if (childHandler != null) {
            childHandler.endElement(uri, localName, qName);

            // For example, a child made for <resultValue> starts at level 1 and drops to 0 on
            // </resultValue>, so the parent collects its value under that tag.
            if (childHandler.isComplete()) {
                Object childValue = childHandler.result();
                childHandler = null;
                handleEndElement(qName, childValue);
            }
        } else if (qName.equals(tagWithNullValue)) {
            tagWithNullValue = null;
        } else {
            if (qName.equals(tag)) {
                tagLevel--;
            }

            // A child's own closing tag triggers no handleEndElement here; its parent reports that
            // tag instead.
            if (!isComplete()) {
                handleEndElement(qName, null);
            }
        }
    }


    @Override
    public void characters(char[] ch, int start, int length) {
        if (childHandler != null) {
            childHandler.characters(ch, start, length);
        } else {
            buffer.append(ch, start, length);
        }
    }


    protected void handleEndElement(String qName, @Nullable Object childValue) {

    }


    @NotNull
    protected String getString() {
        return buffer.toString();
    }


    @Nullable
    protected UUID getUuid() {
        String string = getString();
        // Empty text means no id and gives null, while malformed text makes UUID.fromString throw.
        return string.isEmpty() ? null : UUID.fromString(string);
    }


    protected boolean getBoolean() {
        // Any text other than a case-insensitive true gives false.
        return Boolean.parseBoolean(getString());
    }


    protected Integer getInteger() {
        return Integer.parseInt(getString());
    }


    protected Long getLong() {
        return Long.parseLong(getString());
    }


    protected Double getDouble() {
        return Double.parseDouble(getString());
    }


    protected BigDecimal getBigDecimal() {
        return new BigDecimal(getString());
    }


    protected LocalDateTime getLocalDateTime() {
        return LocalDateTimeAdapter.parse(getString());
    }


    public abstract T result();

}
