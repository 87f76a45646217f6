/*
 * Wraps an HttpLoggingInterceptor so that, while it logs at BODY level, calls to URLs matched by
 * any filter are logged at HEADERS level instead. For such a call the level on the shared logger
 * is lowered, the call is delegated and BODY is restored afterwards. Every other call is delegated
 * with the level unchanged.
 */
package com.ixrevan.sns.internal.core.data.network.interceptor;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

/**
 * Logs only headers, not bodies, for requests whose URL matches one of the filters.
 */
public final class BodyLogInterceptor implements Interceptor {

    @NotNull
    public final HttpLoggingInterceptor loggingInterceptor;

    /**
     * Each regex is tested with containsMatchIn, so it may match any part of the URL; an empty
     * list matches nothing.
     */
    @NotNull
    public final List<Regex> bodyFilters;

    public BodyLogInterceptor(@NotNull HttpLoggingInterceptor loggingInterceptor, @NotNull List<Regex> bodyFilters) {
        this.loggingInterceptor = loggingInterceptor;
        this.bodyFilters = bodyFilters;
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Response response;
        String url = chain.request().url().toString();
        // Filtering applies only at BODY level; at any other level the call goes straight to the
        // logger.
        if (this.loggingInterceptor.getLevel() == HttpLoggingInterceptor.Level.BODY) {
            List<Regex> list = this.bodyFilters;
            boolean matches = true;
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator<Regex> iterator = list.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        if (iterator.next().containsMatchIn(url)) {
                            break;
                        }
                    } else {
                        matches = false;
                        break;
                    }
                }
            } else {
                matches = false;
            }
            if (matches) {
                this.loggingInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
                response = this.loggingInterceptor.intercept(chain);
                // Restores BODY so later calls that match no filter still log bodies.
                this.loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
                return response;
            }
        }
        response = this.loggingInterceptor.intercept(chain);
        return response;
    }
}
