/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default ISwanAppDocument,
 * which does nothing.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppDocument;

public class DefaultSwanAppDocumentImpl implements ISwanAppDocument {
}
