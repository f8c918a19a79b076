// Stand-in for Tiny's FileCallback: the compressed file's path, or isSuccess false.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
