/*
 * Boots a Spring application whose context runs the generator as a command-line runner, logging
 * one line before the run and one after.
 */
package inc.yukawa.chain.console.generator.rest2ts;

import inc.yukawa.chain.base.generator.GeneratorCmdRunner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ChainConsoleRest2TsGen extends GeneratorCmdRunner implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(ChainConsoleRest2TsGen.class);
    public static void main(String[] args) {
        log.info("STARTING GENERATION");
        // This returns only after Spring has called the CommandLineRunner callbacks, so the finish
        // message follows generation.
        SpringApplication.run(ChainConsoleRest2TsGen.class, args);
        log.info("GENERATION FINISHED");
    }
}
