#!/bin/sh
# Builds the MIDlet and starts it in the MicroEmulator window, with the Flickr stand-in of stubs/
# as its HTTP proxy and a FileConnection root (c/pics) holding the stub's sample images.
set -e
cd "$(dirname "$0")"
PORT=${PORT:-8765}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
mkdir -p target/home/.microemulator/filesystem/c/pics target/home/.microemulator/filesystem/e
cp stubs/photo*.png target/home/.microemulator/filesystem/c/pics/
java stubs/FlickrStub.java "$PORT" &
STUB=$!
trap 'kill $STUB' EXIT
sleep 3
java -Duser.home=target/home -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" \
	-cp "target/classes:$(cat target/cp.txt)" org.microemu.app.Main --appclassloader system \
	--impl org.microemu.cldc.file.FileSystem FlickrMidlet
