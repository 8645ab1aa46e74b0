package com.app.ide.core.tasks;

import com.dalvarel.check.AccountListFuture;
import com.dalvarel.check.FeedbackResult;
import com.dalvarel.check.FeedbackSource;
import com.dalvarel.check.LicenseManager;
import com.intellij.openapi.project.Project;
import com.jetbrains.U.D.Dv;
import com.jetbrains.hub.http.AccountSignIn;
import com.rendador.util.FeedbackResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

/**
 * The event bus of one feedback or login request: it keeps the listeners, the subscribers, the login state
 * and the accounts that were chosen.
 */
public class EapSubmitter implements EventBus {
    private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<LoginState>> subscribers = new CopyOnWriteArrayList<>();
    private final List<Dv> accounts = new CopyOnWriteArrayList<>();
    @Nullable
    private volatile ResultCallback callback;
    private volatile LoginState state = LoginState.LOGGED_OUT;

    // the submitter keeps nothing of where the request comes from
    public EapSubmitter(@Nullable LicenseManager licenseManager, FeedbackSource source) {
        this();
    }

    public EapSubmitter(@Nullable Project project, FeedbackSource source) {
        this();
    }

    private EapSubmitter() {
        this.listeners.add(new SessionListener() {
            @Override
            public void onResult(long key, FeedbackResult<FeedbackResponse> result) {
                if (result.isSuccessful()) {
                    setState(LoginState.LOGGED_IN);
                }
            }
        });
    }

    List<SessionListener> getListeners() {
        return this.listeners;
    }

    @Override
    public void addListener(SessionListener listener, long key) {
        this.listeners.add(listener);
    }

    @Override
    public void subscribe(long key, Consumer<LoginState> subscriber) {
        this.subscribers.add(subscriber);
    }

    @Override
    public LoginState getState() {
        return this.state;
    }

    @Override
    public AccountListFuture<List<Dv>> getAccounts() {
        AccountListFuture<List<Dv>> future = new AccountListFuture<>();
        future.complete(new ArrayList<>(this.accounts));
        return future;
    }

    @Override
    public void selectAccount(long key, @Nullable Dv account) {
        if (account != null && !this.accounts.contains(account)) {
            this.accounts.add(account);
        }
    }

    @Override
    public void startFlow(int keyHigh, boolean retryable, @Nullable String name, int keyMiddle, char keyLow) {
        this.setState(LoginState.LOGGED_OUT);
        // a new sign-in session, announced so that the login panel takes it
        new TaskWrapper(this, new AccountSignIn(), retryable, name).fireUpdate(keyHigh, keyMiddle, keyLow);
    }

    @Override
    public void setCallback(ResultCallback callback, long key) {
        ResultCallback previous = this.callback;
        if (previous != null) {
            this.listeners.remove(previous);
        }
        this.callback = callback;
        this.listeners.add(callback);
    }

    private void setState(LoginState state) {
        this.state = state;
        SwingUtilities.invokeLater(() -> this.subscribers.forEach(subscriber -> subscriber.accept(state)));
    }
}
