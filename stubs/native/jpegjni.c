/*
 * Stand-in for libjpegjni.so, the JPEG encoder of com.cytanix.common.libjpeg.JpegUtil (built on libjpeg-turbo),
 * which is not available. compressBitmap writes the bitmap as a JPEG of the given quality to the named file
 * through Android's own Bitmap.compress, and answers "1" when that succeeds, as the native encoder does;
 * width, height and the optimize flag are not used (the bitmap is already scaled).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_cytanix_common_libjpeg_JpegUtil_compressBitmap(JNIEnv *env, jclass cls,
		jobject bitmap, jint width, jint height, jint quality, jbyteArray fileNameBytes, jboolean optimize) {
	jsize len = (*env)->GetArrayLength(env, fileNameBytes);
	char *name = calloc(len + 1, 1);
	(*env)->GetByteArrayRegion(env, fileNameBytes, 0, len, (jbyte *) name);
	jstring path = (*env)->NewStringUTF(env, name);
	free(name);

	jclass streamClass = (*env)->FindClass(env, "java/io/FileOutputStream");
	jobject out = (*env)->NewObject(env, streamClass,
			(*env)->GetMethodID(env, streamClass, "<init>", "(Ljava/lang/String;)V"), path);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		return (*env)->NewStringUTF(env, "0");
	}
	jclass formatClass = (*env)->FindClass(env, "android/graphics/Bitmap$CompressFormat");
	jobject jpeg = (*env)->GetStaticObjectField(env, formatClass,
			(*env)->GetStaticFieldID(env, formatClass, "JPEG", "Landroid/graphics/Bitmap$CompressFormat;"));
	jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
	jboolean ok = (*env)->CallBooleanMethod(env, bitmap, (*env)->GetMethodID(env, bitmapClass, "compress",
			"(Landroid/graphics/Bitmap$CompressFormat;ILjava/io/OutputStream;)Z"), jpeg, quality, out);
	(*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, streamClass, "close", "()V"));
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		ok = JNI_FALSE;
	}
	return (*env)->NewStringUTF(env, ok ? "1" : "0");
}
