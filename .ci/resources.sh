#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the support-library AARs, compiles the
# app's resources with aapt into target/resources.ap_ and the R classes, and tells Robolectric
# where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res_args=()
packages=com.meltavan.mutation.android.business
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then (cd $T/classes && unzip -q -o "../../$dir/classes.jar" -x 'META-INF/*' || [ $? -eq 11 ]); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
if [ -f $T/aar-test/monitor-1.8.0.aar ]; then
  mkdir -p $T/aar-test/monitor
  unzip -q -o $T/aar-test/monitor-1.8.0.aar classes.jar -d $T/aar-test/monitor
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
 -I "$FRAMEWORK" -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
