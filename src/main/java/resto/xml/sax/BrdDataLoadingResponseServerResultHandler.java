/*
 * Decodes a server result whose value is a single BrdDataLoadingResponse.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;
import resto.server.model.entity.BrdDataLoadingResponse;
import resto.xml.sax.impl.BrdDataLoadingResponseHandler;

public class BrdDataLoadingResponseServerResultHandler
        extends AbstractServerResultHandler<BrdDataLoadingResponse>
        implements SAXDecoder.ContentHandlerWithResult<ServerResult<BrdDataLoadingResponse>>
{

    public BrdDataLoadingResponseServerResultHandler() throws SAXException {
        super();
    }


    @Override
    protected ServerResultValueHandler<BrdDataLoadingResponse> createServerResultValueHandler()
            throws SAXException
    {
        // The constructor reference serves as the HandlerFactory, so the resultValue tag and its
        // cls and eid attributes reach BrdDataLoadingResponseHandler's constructor.
        return new ServerResultValueHandler<>(BrdDataLoadingResponseHandler::new);
    }

}
