#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies left in target/aars,
# compiles the app's res/ with theirs through Debian's aapt into target/resources.ap_, writes the
# libraries' R classes to target/gen and the Robolectric test config to target/test-classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/gen && mkdir -p $T/aar $T/gen $T/classes $T/test-classes/com/android/tools

unpack() { # $1 aar, $2 folder for its classes
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar/$name
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  true
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do unpack "$aar" $T/test-classes; done

resargs=() packages=()
for dir in $T/aar/*; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  # aapt v1 rejects some newer forms in these AARs: patch the copies, never the AARs
  find "$dir/res" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
    -e 's#"@id/#"@+id/#g' {} +
  resargs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ -m -J $T/gen --extra-packages "$extra"
# the app keeps its committed R.java
rm -f $T/gen/com/dalrolor/reader/R.java

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dalrolor.reader
EOF
