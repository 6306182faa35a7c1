/*
 * Turns an object's fields into an XML string under an <args> root. serialize opens a StAX writer
 * over a StringWriter and passes the root object to writeFields, which reads each non-static
 * declared field by reflection. writeField then chooses an encoding from the field's type and the
 * value's runtime class, and calls a write helper that may call writeFields again for nested
 * values. Null values carry a null="1" attribute, entity fields carry an eid attribute, and entity
 * items inside lists carry a cls attribute.
 */
package resto.xml;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.jetbrains.annotations.NotNull;

import resto.server.model.core.Entity;
import resto.server.model.core.Guid;
import resto.util.DateUtil;

public class MethodArgumentsSerializer {

    /**
     * Runtime classes whose toString() text is written as element content; the lookup matches the
     * exact class, so subclasses are not included.
     */
    private static final Set<Class> SIMPLE_CLASSES = new HashSet<>();

    static {
        SIMPLE_CLASSES.add(String.class);
        SIMPLE_CLASSES.add(Integer.class);
        SIMPLE_CLASSES.add(Long.class);
        SIMPLE_CLASSES.add(Short.class);
        SIMPLE_CLASSES.add(Double.class);
        SIMPLE_CLASSES.add(Boolean.class);
        SIMPLE_CLASSES.add(BigDecimal.class);
        SIMPLE_CLASSES.add(UUID.class);
    }


    private static boolean isSimple(Object object) {
        // Enums are tested with instanceof because an enum constant with a body has an anonymous
        // subclass, which the exact-class lookup would miss.
        return SIMPLE_CLASSES.contains(object.getClass()) || object instanceof Enum;
    }


    @NotNull
    public static String serialize(@NotNull Object object) throws XMLStreamException, IllegalAccessException {
        StringWriter stringWriter = new StringWriter();

        XMLOutputFactory factory = XMLOutputFactory.newFactory();
        XMLStreamWriter writer = factory.createXMLStreamWriter(stringWriter);

        writer.writeStartDocument();

        writer.writeStartElement("args");

        // The argument object's own fields become direct children of <args>; the object itself
        // gets no element.
        writeFields(object, writer);

        writer.writeEndElement();
        writer.writeEndDocument();

        return stringWriter.toString();
    }


    private static void writeFields(Object object, XMLStreamWriter writer)
            throws XMLStreamException, IllegalAccessException
    {
        // getDeclaredFields covers only the runtime class itself, so inherited fields are not
        // written.
        Field[] fields = object.getClass().getDeclaredFields();

        for (Field field : fields) {
            if (!Modifier.isStatic(field.getModifiers())) {
                // Without setAccessible, field.get would throw IllegalAccessException on private
                // fields.
                field.setAccessible(true);
                Object fieldObject = field.get(object);
                writeField(fieldObject, field, writer);
            }
        }
    }


    private static void writeField(Object object, Field field, XMLStreamWriter writer)
            throws XMLStreamException, IllegalAccessException
    {
        // Null is tested first so that every later branch can call getClass(); for example, a null
        // field note yields <note null="1"/>.
        if (object == null) {
            writeNullField(field.getName(), writer);
        } else if (field.getType().isPrimitive() || field.getType().isEnum()) {
            // Field.get boxes primitive values, so toString gives their text; for example, an int
            // field count holding 5 becomes <count>5</count>.
            writeSimpleField(field.getName(), object, writer);
        } else if (isSimple(object)) {
            // This test uses the runtime value, so an Object-typed field that holds a String or
            // UUID is still written as text.
            writeSimpleField(field.getName(), object, writer);
        } else if (Iterable.class.isAssignableFrom(object.getClass())) {
            writeIterableField(field.getName(), (Iterable) object, writer);
        } else if (Entity.class.isAssignableFrom(object.getClass())) {
            // Entity fields are written in full with their id as eid, and this check runs before
            // the LocalDateTime and Guid cases.
            writeEntityField(field.getName(), (Entity) object, writer);
        } else if (LocalDateTime.class.isAssignableFrom(object.getClass())) {
            // Dates are formatted through DateUtil.format rather than toString.
            String value = DateUtil.format((LocalDateTime) object);
            writeSimpleField(field.getName(), value, writer);
        } else if (Guid.class.isAssignableFrom(object.getClass())) {
            // A Guid field is reduced to the text of its bare UUID.
            UUID uuid = ((Guid) object).getUuid();
            writeSimpleField(field.getName(), uuid, writer);
        } else {
            // Any other object becomes an element named after the field, and its own fields are
            // written inside it recursively.
            writer.writeStartElement(field.getName());
            writeFields(object, writer);
            writer.writeEndElement();
        }
    }


    private static void writeSimpleField(String name, Object value, XMLStreamWriter writer)
            throws XMLStreamException
    {
        // writeCharacters escapes markup characters in the value text.
        writer.writeStartElement(name);
        writer.writeCharacters(value.toString());
        writer.writeEndElement();
    }


    private static void writeNullField(String name, XMLStreamWriter writer)
            throws XMLStreamException
    {
        // The null attribute is the marker the SAX Handler reads to leave the value unset.
        writer.writeEmptyElement(name);
        writer.writeAttribute("null", "1");
    }


    private static void writeIterableField(String name, Iterable iterable, XMLStreamWriter writer)
            throws XMLStreamException, IllegalAccessException
    {
        // An empty iterable becomes a bare empty element with no null attribute, so a reader can
        // tell an empty list from a null one.
        if (iterable.iterator().hasNext()) {
            writer.writeStartElement(name);
            for (Object object : iterable) {
                // Each item is wrapped in <i>, the tag CollectionHandler creates item handlers
                // for.
                writer.writeStartElement("i");
                if (Entity.class.isAssignableFrom(object.getClass())) {
                    Entity entity = (Entity) object;
                    // Unlike entity fields, entity items carry only the class's simple name and
                    // their id, not their fields.
                    writer.writeAttribute("cls", entity.getClass().getSimpleName());
                    writer.writeCharacters(entity.getId().getUuid().toString());
                } else if (Guid.class.isAssignableFrom(object.getClass())) {
                    UUID uuid = ((Guid) object).getUuid();
                    writer.writeCharacters(uuid.toString());
                } else if (isSimple(object)) {
                    writer.writeCharacters(object.toString());
                } else {
                    // Other items have their fields written directly inside <i>, with no extra
                    // wrapper element.
                    writeFields(object, writer);
                }
                writer.writeEndElement();
            }
            writer.writeEndElement();
        } else {
            writer.writeEmptyElement(name);
        }
    }


    private static void writeEntityField(String name, Entity entity, XMLStreamWriter writer)
            throws XMLStreamException, IllegalAccessException
    {
        writer.writeStartElement(name);
        // The id's UUID goes into the attribute, and the entity's fields follow as child elements.
        writer.writeAttribute("eid", entity.getId().getUuid().toString());
        writeFields(entity, writer);
        writer.writeEndElement();
    }

}
