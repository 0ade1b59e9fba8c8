# Build step (run by Maven in generate-sources): unpacks the AAR libraries, links the app's and the
# libraries' resources with Debian's aapt into R classes and target/resources.ap_, and writes the
# configuration Robolectric reads to find them.
set -e
cd "$(dirname "$0")"
res=(-S src/main/res); pk=()
for a in target/aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  # an AAR that only gathers others holds an empty classes.jar (unzip exit 11)
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d target/classes -x "META-INF/*" || [ $? -eq 11 ]; }
done
# Robolectric's own AAR dependencies (androidx.test) go on the test class path
mkdir -p target/test-classes
for a in target/test-aars/*.aar; do unzip -p "$a" classes.jar > target/test-aar.jar && unzip -qo target/test-aar.jar -d target/test-classes -x "META-INF/*"; done
rm -f target/test-aar.jar
# viewpagerindicator comes as an apklib: sources and resources
rm -rf target/apklib; mkdir -p target/apklib; unzip -qo target/aars/com.viewpagerindicator.library.apklib -d target/apklib
# Only CirclePageIndicator is used; IcsLinearLayout (behind the tab and icon indicators) doesn't compile
# against today's android.widget.LinearLayout, so the unused indicators are left out.
find target/apklib/src -name '*.java' ! -name CirclePageIndicator.java ! -name PageIndicator.java -delete
for d in target/aars/*/ target/apklib/; do
  d=${d%/}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.normevo.moselemsc
P
