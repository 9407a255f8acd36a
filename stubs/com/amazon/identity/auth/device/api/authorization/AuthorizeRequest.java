/*
 * Stand-in for Login with Amazon's authorize request: the scopes asked for, answered to a
 * RequestContext.
 */
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuthorizeRequest {
    final RequestContext requestContext;
    final List<Scope> scopes = new ArrayList<Scope>();

    private AuthorizeRequest(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public static class Builder {
        private final AuthorizeRequest mRequest;

        public Builder(RequestContext requestContext) {
            mRequest = new AuthorizeRequest(requestContext);
        }

        public Builder addScopes(Scope... scopes) {
            mRequest.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public AuthorizeRequest build() {
            return mRequest;
        }
    }
}
