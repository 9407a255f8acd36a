/*
 * Stand-in for Login with Amazon's request context: the sign-in page that authorize() opens
 * answers its listener when the app resumes.
 */
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;

import java.util.function.Consumer;

public class RequestContext {
    private AuthorizeListener mListener;
    private Consumer<AuthorizeListener> mPendingAnswer;

    public static RequestContext create(Context context) {
        return new RequestContext();
    }

    public void registerListener(AuthorizeListener listener) {
        mListener = listener;
    }

    /** Stand-in only: the open page's answer, given to the listener on the next onResume. */
    public void awaitResume(Consumer<AuthorizeListener> answer) {
        mPendingAnswer = answer;
    }

    public void onResume() {
        Consumer<AuthorizeListener> answer = mPendingAnswer;
        mPendingAnswer = null;
        if (answer != null && mListener != null) {
            answer.accept(mListener);
        }
    }
}
