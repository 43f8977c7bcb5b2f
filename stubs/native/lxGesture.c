/* Stand-in for the maker's native gesture detector behind com.ixviVan.lxGesture. The maker's detector
   only works with the maker's key (LXLIB_SIGKEY), and no key is ours to make, so this one refuses as
   the maker's check would without one: no handle, and nothing is ever found. */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_ixviVan_lxGesture_ntvCreate(JNIEnv *env, jobject self, jstring pbin,
        jstring pparam, jstring rbin, jstring rparam, jstring msig)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_ixviVan_lxGesture_ntvDestroy(JNIEnv *env, jobject self, jlong handle)
{
}

static jobject emptyList(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, "java/util/ArrayList");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

JNIEXPORT jobject JNICALL Java_com_ixviVan_lxGesture_ntvDetectYuv420P(JNIEnv *env, jobject self, jlong handle,
        jbyteArray imgdata, jint w, jint h)
{
    return emptyList(env);
}

JNIEXPORT jobject JNICALL Java_com_ixviVan_lxGesture_ntvDetectRgba(JNIEnv *env, jobject self, jlong handle,
        jintArray imgdata, jint w, jint h)
{
    return emptyList(env);
}

JNIEXPORT jboolean JNICALL Java_com_ixviVan_lxGesture_IsMarks(JNIEnv *env, jobject self, jlong handle)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_ixviVan_lxGesture_setIsMarks(JNIEnv *env, jobject self, jlong handle,
        jboolean isMarks)
{
}
