package com.callalio.app.Utils.webSocket.model;

import java.io.Serializable;

/**
 * The DATA of a token reply of the contract socket, read through {@link DrvRsp#getTokenRsp()};
 * its fields are those the server sends, none of which the app reads yet.
 */
public class TokenRsp<T> implements Serializable {
}
