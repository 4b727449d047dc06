/*
 * Runs the console TypeScript generator as a Spring application, with a temporary folder as its
 * output argument. It then checks that the core module imports EntityFilter from the base core
 * package and declares the use case interfaces. It also checks that the rest module imports those
 * interfaces and declares UseCaseService with a typed find method.
 */
package inc.yukawa.chain.console.generator.rest2ts;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.SpringApplication;

class ChainConsoleRest2TsGenTest {

    @Test
    void writesTheConsoleCoreAndRestModules(@TempDir Path out) throws Exception {
        // The folder path is the first command-line argument. close() shuts the context down after
        // the runner has written the files.
        SpringApplication.run(ChainConsoleRest2TsGen.class, out.toString()).close();
        String core = Files.readString(out.resolve("chain-console-angular-core.ts"));
        assertTrue(core.contains("import {EntityFilter} from '@yukawa/chain-base-core';"), core);
        assertTrue(core.contains("export interface UseCase {"), core);
        // The expected text is matched literally, including the double space before EntityFilter.
        assertTrue(core.contains("export interface UseCaseFilter extends  EntityFilter"), core);
        String rest = Files.readString(out.resolve("chain-console-angular-rest.ts"));
        assertTrue(rest.contains("import {UseCase, UseCaseFilter} from './chain-console-angular-core';"), rest);
        assertTrue(rest.contains("export class UseCaseService {"), rest);
        assertTrue(rest.contains("public find(filter: UseCaseFilter): Observable<UseCase[]>"), rest);
    }
}
