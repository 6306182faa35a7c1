/*
 * Feign encoder that turns any request body into XML text through MethodArgumentsSerializer and
 * ignores the declared body type.
 */
package resto.xml;

import feign.RequestTemplate;
import feign.codec.EncodeException;
import feign.codec.Encoder;

import java.lang.reflect.Type;

import javax.xml.stream.XMLStreamException;

public class RestoXmlEncoder implements Encoder {


    @Override
    public void encode(Object object, Type bodyType, RequestTemplate template) {

        try {
            template.body(MethodArgumentsSerializer.serialize(object));
        } catch (XMLStreamException | IllegalAccessException exc) {
            // Checked serializer errors are rethrown as Feign's unchecked EncodeException, keeping
            // the cause.
            throw new EncodeException(exc.getMessage(), exc);
        }

    }

}
