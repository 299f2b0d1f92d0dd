#!/bin/sh
# Run by Maven with each AAR: unpacks it (classes into target/classes), patches what Debian's aapt
# cannot read, then writes R.java for the app and each library, and target/app.apk for Robolectric.
set -e
mkdir -p target/classes target/generated-sources/r
res="" pkgs=""
for a in "$@"; do
    d=target/aar/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd target/classes && jar xf "../../$j"); fi
    done
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
find target/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's/<id /<item type="id" /g' -e 's/"android:lStar"/"android_lStar" format="float"/' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.apk \
    --extra-packages "${pkgs#:}"
