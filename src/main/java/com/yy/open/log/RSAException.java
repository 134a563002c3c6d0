package com.yy.open.log;

/** An RSA key or cipher operation of the log reporter failed. */
public class RSAException extends Exception {
    public RSAException(Throwable cause) {
        super(cause);
    }
}
