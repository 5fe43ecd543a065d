// Stand-in for RxPermissions 0.9.x: a headless fragment that asks the platform for permissions and
// hands each answer to the subject waiting for it.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    static final int REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    /** Asks for the permissions; each answer goes to its subject. */
    void request(Map<String, PublishSubject<Permission>> waiting) {
        subjects.putAll(waiting);
        requestPermissions(waiting.keySet().toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject != null) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
        // An interrupted request answers with no permissions: what is still waiting counts as denied.
        if (permissions.length == 0) {
            for (Map.Entry<String, PublishSubject<Permission>> entry : subjects.entrySet()) {
                entry.getValue().onNext(new Permission(entry.getKey(), false, false));
                entry.getValue().onComplete();
            }
            subjects.clear();
        }
    }
}
