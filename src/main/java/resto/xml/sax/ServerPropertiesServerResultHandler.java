/*
 * Decodes a server result whose value is a string-to-string map: the r element becomes a
 * MapHandler in which both k and v children are read by StringHandler, so keys and values are
 * whatever StringHandler yields.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import java.util.Map;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.ServerResult;

public class ServerPropertiesServerResultHandler extends AbstractServerResultHandler<Map<String,String>> implements SAXDecoder.ContentHandlerWithResult<ServerResult<Map<String,String>>> {

  public ServerPropertiesServerResultHandler() throws SAXException {
  }

  @Override
  protected ServerResultValueHandler<Map<String,String>> createServerResultValueHandler() throws SAXException {
    return new ServerResultValueHandler<>((t,c,e) ->
        new MapHandler(t, StringHandler::new, StringHandler::new));
  }
}
