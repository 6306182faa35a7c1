/*
 * Decodes a server result whose value is a list of AgentInfo entries, plugging a collection
 * handler into the shared result handling.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import java.util.List;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;
import resto.server.model.entity.AgentInfo;
import resto.xml.sax.impl.AgentInfoHandler;

public class AgentInfoServerResultHandler
        extends AbstractServerResultHandler<List<AgentInfo>>
        implements SAXDecoder.ContentHandlerWithResult<ServerResult<List<AgentInfo>>>
{


    public AgentInfoServerResultHandler() throws SAXException {
        super();
    }


    @Override
    protected ServerResultValueHandler<List<AgentInfo>> createServerResultValueHandler()
            throws SAXException
    {
        // Each resultValue gets a CollectionHandler that builds one AgentInfoHandler per <i> item
        // and gathers the items into an ArrayList.
        return new ServerResultValueHandler<>(
                (t, c, e) -> new CollectionHandler(t, AgentInfoHandler::new)
        );
    }

}
