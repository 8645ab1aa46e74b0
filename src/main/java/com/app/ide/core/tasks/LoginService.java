package com.app.ide.core.tasks;

import com.dalvarel.check.AccountListFuture;
import com.jetbrains.U.D.Dv;

import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * Runs the login flow that a login panel shows, and tells its listeners and subscribers.
 */
public interface LoginService {
    void addListener(SessionListener listener, long key);

    void subscribe(long key, Consumer<LoginState> subscriber);

    LoginState getState();

    AccountListFuture<List<Dv>> getAccounts();

    void selectAccount(long key, @Nullable Dv account);

    void startFlow(int keyHigh, boolean retryable, @Nullable String name, int keyMiddle, char keyLow);
}
