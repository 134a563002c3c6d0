/*
 * Stand-in for the wallet SDK's router provider: a module that registers its named actions when the router
 * takes it in (LocalRouter.registerProvider).
 */
package com.baidu.wallet.router;

import java.util.HashMap;

public abstract class RouterProvider {
    private final HashMap<String, RouterAction> mActions = new HashMap<>();

    public abstract void registerActions();

    public void registerAction(String name, RouterAction action) {
        mActions.put(name, action);
    }

    RouterAction findAction(String name) {
        return mActions.get(name);
    }
}
