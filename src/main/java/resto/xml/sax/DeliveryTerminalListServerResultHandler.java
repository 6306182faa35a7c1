/*
 * Decodes a server result whose value is a list of DeliveryTerminal entries.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import java.util.List;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;
import resto.server.model.entity.DeliveryTerminal;
import resto.xml.sax.impl.DeliveryTerminalHandler;

public class DeliveryTerminalListServerResultHandler
        extends AbstractServerResultHandler<List<DeliveryTerminal>>
        implements SAXDecoder.ContentHandlerWithResult<ServerResult<List<DeliveryTerminal>>>
{

    public DeliveryTerminalListServerResultHandler() throws SAXException {
        super();
    }


    @Override
    protected ServerResultValueHandler<List<DeliveryTerminal>> createServerResultValueHandler()
            throws SAXException
    {
        // The lambda ignores cls and eid on resultValue and builds a CollectionHandler under that
        // tag; its factory makes a DeliveryTerminalHandler for each <i> item, and the items land
        // in an ArrayList.
        return new ServerResultValueHandler<>(
                (t, c, e) -> new CollectionHandler(t, DeliveryTerminalHandler::new)
        );
    }

}
