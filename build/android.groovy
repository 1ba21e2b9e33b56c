// build/android.groovy - run by gmavenplus-plugin:execute in phase initialize.
// Does for Maven what the Android Gradle plugin does for a JVM unit-test build:
//  1. resolves the dependencies of the never-activated profile "android-deps" with Maven's own
//     resolver (Aether), choosing the highest requested version of every library (as Gradle does;
//     versions in <dependencyManagement> stay forced). It reads each POM's <packaging>, so AARs
//     named without <type>aar</type> (most androidx POMs) are found too;
//  2. unpacks every AAR under target/aar/ and adds its classes.jar (and libs/*.jar) to the build as
//     a system-scoped dependency; plain jars are added with their scope and no transitives;
//  3. runs aapt2 over src/main/res plus every AAR's res/ (as overlays, app last): R.java for the app
//     package, an R.java for every AAR package (its R.txt symbols, the app's ids), and the binary
//     resource table target/resources.ap_ for Robolectric;
//  4. writes com/android/tools/test_config.properties (manifest + resource apk) for Robolectric.
// Properties read from the POM: android.package (required), aapt2 (default "aapt2" on the PATH),
// android.link.platform (default org.robolectric:android-all:14-robolectric-10818077, fetched from
// Maven Central) or android.platform.jar (a path): the framework resources aapt2 links against.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Dependency as MavenDependency
import org.apache.maven.model.Exclusion as MavenExclusion
import org.apache.maven.model.Resource
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.graph.DependencyNode
import org.eclipse.aether.graph.Exclusion
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile

long t0 = System.currentTimeMillis()
Properties props = project.getProperties()
String appPackage = props.getProperty('android.package')
File target = new File(project.build.directory)
RepositorySystem system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories

def interp = { String s -> s?.replaceAll(/\$\{([^}]+)\}/) { all, k -> props.getProperty(k) ?: all } }
def ext = { String type -> type in ['aar', 'pom'] ? type : 'jar' }
def toAether = { MavenDependency d, String defaultScope = 'compile' ->
    new Dependency(new DefaultArtifact(interp(d.groupId), interp(d.artifactId), interp(d.classifier) ?: '',
            ext(d.type ?: 'jar'), interp(d.version)), d.scope ?: defaultScope, 'true' == d.optional,
            d.exclusions.collect { new Exclusion(it.groupId, it.artifactId, '*', '*') })
}
def ga = { a -> "${a.groupId}:${a.artifactId}".toString() }

// ---- 1. dependency graph ----------------------------------------------------------------------
def profile = project.model.profiles.find { it.id == 'android-deps' }
if (profile == null) throw new IllegalStateException("pom.xml has no profile 'android-deps'")
def plainGAs = project.dependencies.collect { ga(it) } as Set          // left to Maven itself
def roots = (profile.dependencies + project.dependencies).collect(toAether)
def forced = (project.dependencyManagement?.dependencies ?: []).collect { toAether(it, null) }
def forcedGAs = forced.collect { ga(it.artifact) } as Set

def collect = { Map<String, String> pins, boolean raw ->
    def s = new DefaultRepositorySystemSession(repoSession)
    if (raw) s.setDependencyGraphTransformer(null)   // whole graph, every requested version, no conflict errors
    s.setIgnoreArtifactDescriptorRepositories(true)  // Maven Central only, not repositories named in POMs
    def req = new CollectRequest(roots, null, repos)
    // a managed entry matches group:artifact:extension:classifier, so give each one as jar and as aar
    def other = { Dependency d, String e -> d.setArtifact(new DefaultArtifact(d.artifact.groupId,
            d.artifact.artifactId, d.artifact.classifier, e, d.artifact.version)) }
    forced.each { d -> req.addManagedDependency(d); req.addManagedDependency(other(d, d.artifact.extension == 'aar' ? 'jar' : 'aar')) }
    pins.each { k, v ->
        def (g, a) = k.split(':')
        ['jar', 'aar'].each { e -> req.addManagedDependency(new Dependency(new DefaultArtifact(g, a, '', e, v), null)) }
    }
    system.collectDependencies(s, req).root
}
def walk = { DependencyNode root, Closure visit ->
    def seen = Collections.newSetFromMap(new IdentityHashMap())
    def stack = [root]
    while (stack) {
        def n = stack.pop()
        n.children.each { c -> if (seen.add(c)) { visit(c); stack << c } }
    }
}
// Gradle semantics: pin every library to the highest version requested anywhere; repeat until stable
// and treat the <dependencyManagement> entries of each POM in the graph for its own groupId as constraints,
// as Gradle does with the constraints of Gradle module metadata (androidx aligns lifecycle-*, ui-* ... so)
def descriptors = [:]
def constraintsOf = { a ->
    def key = "${ga(a)}:${a.version}".toString()
    if (!descriptors.containsKey(key)) {
        descriptors[key] = system.readArtifactDescriptor(repoSession, new ArtifactDescriptorRequest(
                new DefaultArtifact(a.groupId, a.artifactId, '', 'pom', a.version), repos, null)).managedDependencies
    }
    descriptors[key]
}
def higher = { String v, String w -> w == null || new ComparableVersion(v) > new ComparableVersion(w) }
Map<String, String> pins = [:]
for (int round = 0; round < 8; round++) {
    Map<String, String> max = [:]
    def graph = collect(pins, true)
    walk(graph) { n -> def k = ga(n.artifact); if (!(k in forcedGAs) && higher(n.artifact.version, max[k])) max[k] = n.artifact.version }
    def present = max.keySet() as HashSet
    walk(graph) { n ->
        constraintsOf(n.artifact).each { c ->
            def k = ga(c.artifact), v = c.artifact.version
            if (c.artifact.groupId == n.artifact.groupId && k in present && !(k in forcedGAs) &&
                    !v.contains('[') && !v.contains('(') && higher(v, max[k])) max[k] = v
        }
    }
    if (max == pins) break
    pins = max
}
def nodes = new LinkedHashMap<String, DependencyNode>()   // breadth first: dependents before dependencies
def queue = [collect(pins, false)] as LinkedList
while (queue) {
    def n = queue.poll()
    n.children.each { c ->
        def a = c.artifact
        def key = "${ga(a)}:${a.classifier}".toString()
        if (!nodes.containsKey(key)) { nodes[key] = c; queue << c }
    }
}

// ---- 2. files: AAR -> classes.jar (system scope), jar -> jar -------------------------------------
def localRepo = repoSession.localRepository.basedir
def packagingOf = { a ->
    def pom = new File(localRepo, repoSession.localRepositoryManager.getPathForLocalArtifact(
            new DefaultArtifact(a.groupId, a.artifactId, '', 'pom', a.version)))
    def m = pom.isFile() ? (pom.getText('UTF-8') =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/) : null
    m?.find() ? m.group(1) : 'jar'
}
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (!f.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return  // zip-slip guard
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}
def aarRoot = new File(target, 'aar')
def libRes = [], libAssets = [], libRTxt = [], report = [], failed = []
nodes.values().each { n ->
    def a = n.artifact
    if (ga(a) in plainGAs) return
    def packaging = packagingOf(a)
    boolean aar = a.extension == 'aar' || packaging == 'aar'
    if (a.extension == 'pom') return                                   // <type>pom</type>: nothing to add
    def wanted = new DefaultArtifact(a.groupId, a.artifactId, a.classifier, aar ? 'aar' : a.extension, a.version)
    File file
    try {
        file = system.resolveArtifact(repoSession, new ArtifactRequest(wanted, repos, null)).artifact.file
    } catch (e) {
        if (packaging == 'pom') return          // POM-only module (platform/BOM)
        failed << "${wanted} (${n.dependency.scope})"; return
    }
    String scope = n.dependency.scope in ['test', 'provided'] ? n.dependency.scope : 'compile'
    report << "${aar ? 'aar' : 'jar'} ${scope.padRight(8)} ${wanted}"
    if (!aar) {
        def d = new MavenDependency(groupId: a.groupId, artifactId: a.artifactId, version: a.version,
                classifier: a.classifier ?: null, type: a.extension, scope: scope)
        d.addExclusion(new MavenExclusion(groupId: '*', artifactId: '*'))
        project.dependencies << d
        return
    }
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.isFile() || stamp.text != file.path) {
        dir.deleteDir(); dir.mkdirs(); unzip(file, dir)
        // aapt2 links against Debian's framework-res.apk (API 29): drop the few references to newer android attrs
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
            def text = f.getText('UTF-8')
            def kept = text.replaceAll(/(?s)<item name="android:(?:lStar|windowSplashScreen\w*)">.*?<\/item>/, '')
                    .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
            if (kept != text) f.setText(kept, 'UTF-8')
        }
        stamp.text = file.path
    }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.isFile() }.eachWithIndex { jar, i ->
        project.dependencies << new MavenDependency(groupId: a.groupId, artifactId: a.artifactId + (i ? "__${jar.name}" : ''),
                version: a.version, type: 'jar', scope: 'system', systemPath: jar.path)
    }
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list()) libRes << res
    def aarAssets = new File(dir, 'assets')
    if (aarAssets.isDirectory() && aarAssets.list()) libAssets << aarAssets
    def manifest = new File(dir, 'AndroidManifest.xml')
    def m = manifest.isFile() ? (manifest.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/) : null
    def rTxt = new File(dir, 'R.txt')
    if (m?.find() && (rTxt.isFile() || libRes.contains(res))) libRTxt << [m.group(1), rTxt]   // no R.txt: all symbols
}
if (failed) throw new IllegalStateException("android-deps: not found on the repositories (Maven Central " +
        "mirrors only some androidx versions): pin a version that is served, in <dependencyManagement> or as a " +
        "direct dependency of the android-deps profile\n  " + failed.join('\n  '))
target.mkdirs()
new File(target, 'android-deps.txt').text = report.join('\n') + '\n'
// aapt2 -I: Debian's aapt2 (Android 10) cannot read android-all 15's resources.arsc, and Debian's
// framework-res.apk (API 29) lacks android:attr/lStar that androidx.core needs: link against API 34.
def platformJar = props.getProperty('android.platform.jar') ?: system.resolveArtifact(repoSession,
        new ArtifactRequest(new DefaultArtifact(props.getProperty('android.link.platform') ?:
                'org.robolectric:android-all:14-robolectric-10818077'), repos, null)).artifact.file.path
project.setDependencyArtifacts(null)   // makes Maven resolve the changed dependency list again
project.setResolvedArtifacts(null)
log.info("android-deps: ${report.size()} artifacts (${report.count { it.startsWith('aar') }} AARs), list in target/android-deps.txt")

// ---- 2b. sources: src/main/java less the files that build/excluded-sources.txt names (they don't compile yet),
// copied to target/included-sources, which takes src/main/java's place as a source root
def srcRoot = new File(project.basedir, 'src/main/java')
def excludedList = new File(session.userProperties.getProperty('excluded.sources') ?: new File(project.basedir, 'build/excluded-sources.txt').path)
def excluded = (excludedList.isFile() ? excludedList.readLines('UTF-8').collect { it.trim() }.findAll { it && !it.startsWith('#') } : []) as Set
def included = new File(target, 'included-sources')
included.deleteDir()
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath()).toString().replace(File.separator, '/')
    if (rel in excluded) return
    def to = new File(included, rel)
    to.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), to.toPath())
}
project.compileSourceRoots.remove(srcRoot.path)
project.addCompileSourceRoot(included.path)
// stand-ins of outside code and hosts (README names them): stubs/, less its files that the list names as stubs/<path>
def stubs = new File(project.basedir, 'stubs')
def includedStubs = new File(target, 'included-stubs')
includedStubs.deleteDir()
if (stubs.isDirectory()) {
    stubs.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = stubs.toPath().relativize(f.toPath()).toString().replace(File.separator, '/')
        if ("stubs/${rel}".toString() in excluded) return
        def to = new File(includedStubs, rel)
        to.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), to.toPath())
    }
    project.addCompileSourceRoot(includedStubs.path)
}
log.info("sources: ${excluded.size()} files left out (build/excluded-sources.txt)")

// ---- 3. aapt2: compile each res/ (cached per AAR), link them all as overlays, app last ---------
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appRes = new File(project.basedir, 'src/main/res')
def genDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def aapt2 = props.getProperty('aapt2') ?: 'aapt2'
def run = { List cmd, File logTo ->
    logTo.text = cmd.join(' \\\n  ') + '\n'
    def proc
    try { proc = cmd.collect { it.toString() }.execute() }
    catch (IOException e) { throw new IllegalStateException("cannot run ${cmd[0]}: apt-get install aapt (Debian's package has aapt2 too)", e) }
    def out = new StringBuilder(), err = new StringBuilder()
    proc.waitForProcessOutput(out, err)
    if (proc.exitValue() != 0) throw new IllegalStateException("${cmd[0]} ${cmd[1]} failed (exit ${proc.exitValue()}), command in ${logTo}\n${err}\n${out}")
}
// assets: the AARs' and src/main/assets merged into one folder (app wins), for the apk and Robolectric
def assets = new File(target, 'merged-assets')
assets.deleteDir()
(libAssets.reverse() + [new File(project.basedir, 'src/main/assets')]).findAll { it.isDirectory() }.each { dir ->
    dir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def to = new File(assets, dir.toPath().relativize(f.toPath()).toString())
        to.parentFile.mkdirs(); to.bytes = f.bytes
    }
}
def flats = libRes.reverse().collect { res ->                 // lowest priority first
    def flat = new File(res.parentFile, 'res.flata')
    if (!flat.isFile()) run([aapt2, 'compile', '--dir', res, '-o', flat], new File(res.parentFile, 'aapt2-compile.txt'))
    flat
}
new File(target, 'aapt2').mkdirs()
if (appRes.isDirectory()) {
    def appFlat = new File(target, 'aapt2/app.flata')
    run([aapt2, 'compile', '--dir', appRes, '-o', appFlat], new File(target, 'aapt2/compile-command.txt'))
    flats << appFlat                                           // app resources win
}
genDir.deleteDir(); genDir.mkdirs()
def symbols = new File(target, 'aapt2/R.txt')
def link = [aapt2, 'link', '-o', apk, '-I', platformJar, '--manifest', manifest, '--java', genDir,
            '--output-text-symbols', symbols, '--auto-add-overlay', '--no-version-vectors']
if (assets.isDirectory()) link += ['-A', assets]
flats.each { link += ['-R', it] }
run(link, new File(target, 'aapt2/link-command.txt'))
// R classes of the AAR packages: only the symbols listed in each AAR's R.txt, with the app's final ids
// (what AGP does; aapt2 --extra-packages would copy the whole app R into each of ~100 packages)
def parseRTxt = { File f ->
    def m = new LinkedHashMap<String, List<String>>()          // "type name" -> [javaType, value]
    f.eachLine('UTF-8') { line ->
        def mt = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (mt.matches()) m["${mt.group(2)} ${mt.group(3)}".toString()] = [mt.group(1), mt.group(4)]
    }
    m
}
def appSymbols = parseRTxt(symbols)
def libraryR = [:]                                              // package -> set of "type name"
libRTxt.each { pkg, rTxt -> libraryR.computeIfAbsent(pkg) { new LinkedHashSet() }.addAll((rTxt.isFile() ? parseRTxt(rTxt) : appSymbols).keySet()) }
libraryR.remove(appPackage)
libraryR.each { pkg, keys ->
    def byType = new TreeMap<String, List<String>>()
    keys.each { k -> def v = appSymbols[k]; if (v) { def (type, name) = k.split(' '); byType.computeIfAbsent(type) { [] } << "        public static final ${v[0]} ${name} = ${v[1]};".toString() } }
    def out = new File(genDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "package ${pkg};\n\npublic final class R {\n"
        byType.each { type, lines -> w << "    public static final class ${type} {\n" << lines.join('\n') << "\n    }\n" }
        w << "}\n"
    }
}
project.addCompileSourceRoot(genDir.path)
log.info("aapt2: R.java for ${appPackage} + ${libraryR.size()} library packages, ${apk.name} ${apk.length()} bytes")

// ---- 4. Robolectric: com/android/tools/test_config.properties on the test class path ----------
def cfgRoot = new File(target, 'generated-test-resources/robolectric')
def cfg = new File(cfgRoot, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\n" +
        "android_merged_assets=${assets.path}\nandroid_custom_package=${appPackage}\n"
project.addTestResource(new Resource(directory: cfgRoot.path))
log.info("android.groovy done in ${System.currentTimeMillis() - t0} ms")
