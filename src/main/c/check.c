/*
 * libCheck: SignUtils.openAt(path) opens the package file read-only and returns its descriptor
 * (-1 when it can't be opened); the caller adopts and closes it.
 */
#include <fcntl.h>
#include <jni.h>

JNIEXPORT jint JNICALL
Java_com_prirarix_sdklibrary_utils_SignUtils_openAt(JNIEnv *env, jobject self, jstring path) {
    if (path == NULL) {
        return -1;
    }
    const char *chars = (*env)->GetStringUTFChars(env, path, NULL);
    if (chars == NULL) {
        return -1;
    }
    int fd = open(chars, O_RDONLY | O_CLOEXEC);
    (*env)->ReleaseStringUTFChars(env, path, chars);
    return fd;
}
