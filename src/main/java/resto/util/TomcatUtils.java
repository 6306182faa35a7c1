/*
 * Derives a virtual host name from a servlet context's virtual server name, treating the two
 * default localhost names as meaning no virtual host.
 */
package resto.util;

import javax.servlet.ServletContext;

public class TomcatUtils {

    public static boolean isVirtualHost(ServletContext servletContext) {
        String virtualServerName = servletContext.getVirtualServerName();
        return !("Catalina/localhost".equals(virtualServerName) || "Tomcat/localhost".equals(virtualServerName));
    }

    public static String getVirtualHostname(ServletContext servletContext) {
        if (isVirtualHost(servletContext)) {
            // Expects engine/host form: Engine/site1 gives site1, while no slash or a second slash
            // throws.
            String[] tokens = servletContext.getVirtualServerName().split("/");
            if (tokens.length == 2) {
                return tokens[1];
            } else {
                throw new RuntimeException(String.format("Cannot extract virtual host name from virtual server name %s.", servletContext.getVirtualServerName()));
            }
        } else {
            return "localhost";
        }
    }
}
