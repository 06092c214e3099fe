#!/usr/bin/env bash
# Called by the build with the path of every AAR that Maven resolved: puts each AAR's classes into
# target/classes, then links the app's and the AARs' resources with Debian's aapt into target/r (R.java)
# and target/app.apk (the resources and assets that Robolectric reads).
set -e
mkdir -p target/aar target/classes target/r
res=() packages=()
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$classes" ] && (cd target/classes && jar xf "../../$classes")
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/r -F target/app.apk
# Robolectric's AssetManager lists a folder's subfolders only from the apk's directory entries, which aapt leaves out.
(cd src/main && jar uMf ../../target/app.apk assets)
