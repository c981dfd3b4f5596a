/*
 * Builds the API client on first use and reuses it afterwards.
 */
package modules.loan.app.di;

import com.zalbetor.credit.net.ApiClient;

/** Provides the one API client. */
public final class NetworkModule {
    private ApiClient apiClient;

    /**
     * Synchronized, so concurrent first calls cannot build two clients.
     */
    public synchronized ApiClient provideApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }
}
