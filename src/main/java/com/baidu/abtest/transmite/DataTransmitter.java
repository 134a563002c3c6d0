package com.baidu.abtest.transmite;

/** Sends one batch of data to a server and gives back its parsed answer, or null when it failed. */
public interface DataTransmitter<T> {
    T send();
}
