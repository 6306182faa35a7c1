/*
 * Feign client for logging in to and out of the server. Login returns the auth key, logout sends a
 * key to the logout endpoint, and the default method takes login and password from a credentials
 * provider.
 */
package resto.server.api.token;

import feign.Param;
import feign.RequestLine;

import resto.credential.RmsCredentialsProvider;

public interface RmsTokenClient {

    @RequestLine("GET /api/auth?login={login}&pass={password}")
    String getAuthKey(@Param("login") String login, @Param("password") String password);

    @RequestLine("GET /api/logout?key={token}")
    void logout(@Param("token") String token);

    default String getAuthKey(final RmsCredentialsProvider credentialsProvider) {
        return this.getAuthKey(credentialsProvider.getUserName(), credentialsProvider.getUserPassword());
    }

}
