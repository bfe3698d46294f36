#!/bin/sh
# Builds the stand-in for the native library ywqc_emoticons (GifDecoder's LZW decoding and pixel
# setting) into target/native/libywqc_emoticons.so. Run from anywhere; needs gcc and a JDK.
# Use it with -Djava.library.path=target/native.
set -e
cd "$(dirname "$0")/../.."
JDK="${JAVA_HOME:-}"
if [ -z "$JDK" ] || [ ! -f "$JDK/include/jni.h" ]; then
	for d in /usr/lib/jvm/java-17-openjdk-*; do
		if [ -f "$d/include/jni.h" ]; then JDK="$d"; break; fi
	done
fi
if [ -z "$JDK" ] || [ ! -f "$JDK/include/jni.h" ]; then
	echo "build.sh: no JDK with include/jni.h (set JAVA_HOME)" >&2
	exit 1
fi
mkdir -p target/native
gcc -shared -fPIC -O2 -std=c99 -Wall -I"$JDK/include" -I"$JDK/include/linux" \
	-o target/native/libywqc_emoticons.so stubs/native/ywqc_emoticons.c
echo "built target/native/libywqc_emoticons.so"
