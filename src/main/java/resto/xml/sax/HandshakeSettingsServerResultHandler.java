/*
 * Decodes a server result whose value is handshake settings: the value handler built here turns
 * the r element, whatever its cls or eid, into a HandshakeSettingsHandler given only the tag name.
 */
package resto.xml.sax;

import feign.sax.SAXDecoder;

import org.xml.sax.SAXException;

import resto.server.api.v3.dto.HandshakeSettings;
import resto.server.api.v3.dto.ServerResult;
import resto.xml.sax.impl.HandshakeSettingsHandler;

public class HandshakeSettingsServerResultHandler extends AbstractServerResultHandler<HandshakeSettings> implements SAXDecoder.ContentHandlerWithResult<ServerResult<HandshakeSettings>> {

  public HandshakeSettingsServerResultHandler() throws SAXException {
  }

  @Override
  protected ServerResultValueHandler<HandshakeSettings> createServerResultValueHandler() throws SAXException {
    return new ServerResultValueHandler<>((qName,cls,eid) -> new HandshakeSettingsHandler(qName));
  }
}
