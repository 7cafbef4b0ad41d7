// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge): the handler for page calls that
// name no handler; it answers with the data it was given.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        // The library's DefaultHandler answers with a fixed text rather than echoing data.
        function.onCallBack(data);
    }
}
