/*
 * Decodes a server result whose value is a list of persisted entities: the r element becomes a
 * CollectionHandler that uses createEntityHandler to pick each item's handler by its cls, which
 * yields null for an unknown class.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import java.util.List;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;
import resto.server.model.core.PersistedEntity;

public class PersistedEntityListServerResultHandler extends AbstractServerResultHandler<List<PersistedEntity>> implements SAXDecoder.ContentHandlerWithResult<ServerResult<List<PersistedEntity>>> {

  public PersistedEntityListServerResultHandler() throws SAXException {
  }

  @Override
  protected ServerResultValueHandler<List<PersistedEntity>> createServerResultValueHandler() throws SAXException {
    return new ServerResultValueHandler<>((t,c,e) -> new CollectionHandler(t, HandlerFactoryImpl::createEntityHandler));
  }
}
