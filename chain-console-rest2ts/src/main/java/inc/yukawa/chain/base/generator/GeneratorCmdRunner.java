package inc.yukawa.chain.base.generator;

import com.blueveery.springrest2ts.Rest2tsGenerator;
import com.blueveery.springrest2ts.tsmodel.TSModule;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;

/**
 * Runs the configured generator over the packages of the package map and writes the TypeScript
 * modules into the folder given as the first argument, by default target/ts.
 */
public abstract class GeneratorCmdRunner implements CommandLineRunner {

    @Autowired
    protected Rest2tsGenerator generator;
    @Autowired
    protected Map<String, TSModule> packageMap;

    @Override
    public void run(String... args) throws Exception {
        Path output = Paths.get((args.length > 0) ? args[0] : "target/ts");
        generator.generate(packageMap.keySet(), output);
    }
}
