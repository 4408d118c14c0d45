// Stand-in for the MobileCore offer wall's callback (no ad service here).
package com.ironsource.mobilcore;

public interface CallbackResponse {

    enum TYPE { BACK }

    void onConfirmation(TYPE type);
}
