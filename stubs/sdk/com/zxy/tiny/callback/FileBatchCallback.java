// Stand-in for Tiny's FileBatchCallback: the compressed files' paths, in input order, or isSuccess false.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfiles);
}
