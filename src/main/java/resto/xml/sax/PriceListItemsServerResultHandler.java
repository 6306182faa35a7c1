/*
 * Decodes a server result whose value maps price list item keys to lists of items. The r element
 * becomes a MapHandler whose k children are read by PriceListItemKeyHandler and whose v children
 * are each read by a CollectionHandler that reads its items with PriceListItemHandler.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;
import resto.server.model.entity.PriceListItem;
import resto.server.model.entity.PriceListItemKey;
import resto.xml.sax.impl.PriceListItemHandler;
import resto.xml.sax.impl.PriceListItemKeyHandler;

public class PriceListItemsServerResultHandler extends AbstractServerResultHandler<Map<PriceListItemKey,List<PriceListItem>>> implements SAXDecoder.ContentHandlerWithResult<ServerResult<Map<PriceListItemKey,List<PriceListItem>>>> {

  public PriceListItemsServerResultHandler() throws SAXException {
  }

  @Override
  protected ServerResultValueHandler<Map<PriceListItemKey, List<PriceListItem>>> createServerResultValueHandler() throws SAXException {
    // tag is the r element's name; the cls and eid of r are ignored.
    return new ServerResultValueHandler<>((tag,cls,eid) -> new MapHandler(
        tag,
        PriceListItemKeyHandler::new,
        (t,c,e) -> new CollectionHandler(t, PriceListItemHandler::new)));
  }
}
