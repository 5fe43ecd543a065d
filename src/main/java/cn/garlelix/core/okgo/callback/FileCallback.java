package cn.garlelix.core.okgo.callback;

/**
 * Downloads the reply body into destFileDir/destFileName and reports downloadProgress on the main
 * thread. The folder (with any missing parents) is created when it does not exist yet; a file of
 * that name is overwritten. onSuccess receives the written file.
 */
public abstract class FileCallback extends com.lzy.okgo.callback.FileCallback {

    public FileCallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }
}
