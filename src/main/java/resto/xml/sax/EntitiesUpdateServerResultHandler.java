/*
 * Decodes a server result whose value is an EntitiesUpdate.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.EntitiesUpdate;
import resto.server.api.v3.dto.ServerResult;
import resto.xml.sax.impl.EntitiesUpdateHandler;

public class EntitiesUpdateServerResultHandler
        extends AbstractServerResultHandler<EntitiesUpdate>
        implements SAXDecoder.ContentHandlerWithResult<ServerResult<EntitiesUpdate>>
{


    public EntitiesUpdateServerResultHandler() throws SAXException {
        super();
    }


    @Override
    protected ServerResultValueHandler<EntitiesUpdate> createServerResultValueHandler()
            throws SAXException
    {
        // Only the tag is passed on, so the cls and eid attributes of the resultValue element are
        // dropped, since EntitiesUpdateHandler's constructor takes just the tag.
        return new ServerResultValueHandler<>(
                (tag, cls, eid) -> new EntitiesUpdateHandler(tag)
        );
    }

}
